/*
 * Contract of the report module: registering and removing watchers, forwarding protocol requests,
 * and attaching a session report.
 */
package com.bratevik.report;

import com.bratevik.base.IBiz;
import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISessionReport;

public interface IReport extends IBiz{
    void watch(IWatcher w);
    void revoke(IWatcher w);
    int sendRequest(ProtoReq req);
    void setReport(ISessionReport report);
}
