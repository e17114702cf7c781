/*
 * Shared static settings: server URLs, a distance limit and the dialog types DialogHelper switches
 * on.
 */
package com.pribetec.jialeds;

public class ConstValues {
	 public static String UrlServer = "http://www.app-server.example/mobile/";// 正式服务器地址
	
	    /**
	     * Copied once when the class loads, so reassigning UrlServer later leaves this value
	     * unchanged.
	     */
	    public static String LoadUrl = UrlServer;

	    public static int AllowDistance = 30;

	    public static enum DialogType {
        wait, delete, confirm, sure;// 提示对话框类型
	    }

}
