/*
 * Pairs an exported file's display name with its absolute local path.
 */
package com.vallerex.model;

/**
 * 已下载的导出表格：文件名与本地路径。
 */
public class Download {
    public String xlsName;
    public String xlsUrl;
}
