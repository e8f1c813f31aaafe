/*
 * Eager singleton that parses the JSON text afresh on every call and reads one key. It returns
 * null or zero instead of throwing when parsing or lookup fails. Only getJsonObject and getLong
 * print the failure's stack trace, and getJsonObject also prints its inputs to standard output.
 */
package com.ralrelia.qr.config;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
  //================================================================================
  //--------------------------------------------------------------------------------
  // Singleton structure
  //--------------------------------------------------------------------------------
  //================================================================================
  public static JsonParser getInstance(){
	return instance;
  }	
  
  private JsonParser(){};
  private static JsonParser instance =new JsonParser();
  
  /**
   * Returns null when the text is malformed or the key is missing.
   */
  public String getString(String jstr,String key){
	String str=null;	
	try
	{
	   JSONObject json  = new JSONObject(jstr);
	   str =json.getString(key);
	}
	catch (JSONException e) {
	}
	return str;
  }
  //获取key对应的JSON对象字符串
public String getJsonObject(String jstr,String key){
	String str=null;	
	try
	{ 
	  System.out.println("jsonStyr="+jstr); 
	  System.out.println("key="+key);
	  JSONObject json   = new JSONObject(jstr);
	  str= json.getJSONObject(key).toString();
	   
	}
	catch (JSONException e) {
	  e.printStackTrace();
	}
	return str;
  }
  
  /**
   * A missing key and a stored 0 both give 0, so callers cannot tell them apart.
   */
  public long getLong(String jstr,String key){
	long value=0;	
	try
	{
	   JSONObject json  = new JSONObject(jstr);
	   value =json.getLong(key);
	}
	catch (JSONException e) {
	  e.printStackTrace();
	}
	return value;
}

public int getInt(String jstr,String key){
	int value=0;	
	try
	{
	   JSONObject json  = new JSONObject(jstr);
	   value =json.getInt(key);
	}
	catch (JSONException e) {
	}
	return value;
}


}
