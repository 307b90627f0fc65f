package com.yy.hiidostatis.inner.util.http;

/**
 * Stand-in for the statistics SDK's metrics sender (stubs/): there is no metrics host here.
 */
public class MetricsHttpEncryptUtil implements IStatisHttpUtil {

    public MetricsHttpEncryptUtil(String host, String[] backupHosts) {
    }
}
