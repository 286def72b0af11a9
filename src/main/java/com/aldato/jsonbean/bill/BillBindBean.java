/*
 * Serializable class with no fields apart from its serialVersionUID.
 */
package com.aldato.jsonbean.bill;

import java.io.Serializable;

public class BillBindBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
