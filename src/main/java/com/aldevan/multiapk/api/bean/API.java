/*
 * Base URL constants; API_USER and API_FM append path segments to API_MAIN.
 */
package com.aldevan.multiapk.api.bean;

public interface API {
	String API_MAIN = "http://api.huaban.com/";
	String API_USER = API_MAIN  + "users/"; 
	String API_FM = API_MAIN + "fm/";
	String HBIMG = "http://img.hb.aicdn.com";
}
