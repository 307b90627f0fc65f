package com.yy.hiidostatis.inner.util.http;

/**
 * Stand-in for the statistics SDK's HTTP sender type (stubs/).
 */
public interface IStatisHttpUtil {
}
