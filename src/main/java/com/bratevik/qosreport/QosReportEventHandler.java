/*
 * Decodes QoS report payloads and hands them back to the owning QosReportImpl. onEvent picks a
 * handler by event type and drops any other type, and onQosReportData unmarshalls the bytes into
 * an ETQosReportData before broadcasting it.
 */
package com.bratevik.qosreport;

import com.bratevik.outlet.QosReportEvent;

public class QosReportEventHandler {
    private QosReportImpl mReport;

    public QosReportEventHandler(QosReportImpl mReport) {
        this.mReport = mReport;
    }

    public void onEvent(int eType, byte[] data) {
        switch (eType) {
            case QosReportEvent.evtType.ETREPORT_QOS_DATA:
                onQosReportData(data);
                break;
            default:
                break;
        }
    }

    public void onQosReportData(byte[] data) {
        QosReportEvent.ETQosReportData evt = new QosReportEvent.ETQosReportData();
        evt.unmarshall(data);
        mReport.sendEvent(evt);
    }
}
