/*
 * One-method hook whose returned string comes from the application side.
 */
package com.bratevik.outlet;

public interface ISessionReport {
	/* 业务实现该接口，返回进入指定频道过程中的日志上报数据
     */
    public String getJoinExtraReportData();
    
}
