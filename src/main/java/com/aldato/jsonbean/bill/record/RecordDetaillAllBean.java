/*
 * A serializable holder that pairs one RecordDetailBean with its log entries.
 */
package com.aldato.jsonbean.bill.record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordDetaillAllBean implements Serializable {

    RecordDetailBean bill;

    public RecordDetailBean getBill() {
        return bill;
    }

    public void setBill(RecordDetailBean bill) {
        this.bill = bill;
    }

    public List<RecordDetailLogsBean> getLogs() {
        return logs;
    }

    public void setLogs(List<RecordDetailLogsBean> logs) {
        this.logs = logs;
    }

    /**
     * Logs start as an empty list, so getLogs returns a non-null list unless setLogs(null) is
     * called.
     */
    List<RecordDetailLogsBean> logs = new ArrayList<>();
}
