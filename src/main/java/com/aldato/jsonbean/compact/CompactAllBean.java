/*
 * Serializable holder that groups a list of ContItem entries, one separate ContItem and a prompt
 * string, each read and written through an unchecked getter and setter pair.
 */
package com.aldato.jsonbean.compact;

import java.io.Serializable;
import java.util.List;

public class CompactAllBean implements Serializable
{

	private static final long serialVersionUID = -1833169481750684526L;

    List<ContItem> conts;

    ContItem cont;

    String prompt;
	
	public void setConts(List<ContItem> conts) {
		this.conts = conts;
	}
	
	public List<ContItem> getConts() {
		return conts;
	}

	public void setCont(ContItem cont) {
		this.cont = cont;
	}

	public ContItem getCont() {
		return cont;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}

	public String getPrompt() {
		return prompt;
	}

}
