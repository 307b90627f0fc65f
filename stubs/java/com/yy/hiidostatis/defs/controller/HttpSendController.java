package com.yy.hiidostatis.defs.controller;

import com.yy.hiidostatis.inner.util.http.IStatisHttpUtil;

import java.io.File;

/**
 * Stand-in for the statistics SDK's send controller (stubs/): nothing is sent from here.
 */
public class HttpSendController {

    public HttpSendController(IStatisHttpUtil httpUtil, File cacheDir, int maxCount, int retries) {
    }
}
