/*
 * Sends login and share results to a single Lua function registered through registerLoginHandler.
 * Each result is a JSON string with a type field of onLogin or onShare, posted to the GL thread,
 * and it is dropped when no handler is registered. Login replies come from an HTTP GET.
 * LoginSessionSync makes that request blocking and LoginSession makes it asynchronously, and both
 * read the same reply fields. Image helpers decode a file or asset and save it to the gallery.
 * m_activity must be set before any instance method that uses assets, toasts or the GL thread.
 */
package com.quavavex.tank.sdk;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKController {

	/**
	 * Assigned by the owning activity right after construction.
	 */
	public Cocos2dxActivity m_activity;
	
	public int 	m_shareType = 0;
	
	/**
	 * Lua function id, where 0 means none. It is static, so all instances share it.
	 */
	private static int s_LoginHandlerId = 0;
    
    /**
     * Releases the previously retained function before storing a new one, so the stored id holds
     * exactly one retain. Passing 0 only clears the slot. For example, registering 5 and then 7
     * releases 5 and retains 7.
     */
    public static void registerLoginHandler(int handler)
    {
        if (s_LoginHandlerId != 0)
        {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(s_LoginHandlerId);
            s_LoginHandlerId = 0;
        }

        if (handler != 0)
        {
            s_LoginHandlerId = handler;
            Cocos2dxLuaJavaBridge.retainLuaFunction(s_LoginHandlerId);
        }
        
        Log.d("DEBUG", "registerLoginHandler:" + handler);
    }
    
    public static int getLoginHandler()
    {
        return s_LoginHandlerId;
    }
    
    public void Login(final String dict) { 
		Log.d("tank", "SDKController Login");
	}
	
	public void Share(String platform, int place, int type,String title, String content, 
	String thumb, String url1, String url2) {
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	/**
	 * Returns the current milliseconds, prefixed by type when type is not null; type img at 1000
	 * ms gives img1000.
	 */
	protected String buildTransaction(final String type)
    {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : new StringBuilder(String.valueOf(type)).append(System.currentTimeMillis()).toString();
    }
	
	/**
	 * A path starting with assets/ loses those 7 characters and is opened from the app assets, so
	 * assets/a/b.png opens a/b.png. Any other path is decoded as a file. The method returns null
	 * when decoding fails or any exception occurs, which is only logged.
	 */
	protected Bitmap getBitmap(String path){
		Bitmap bitmap = null;
		try {
			if (path.startsWith("assets/")) {
				String filename = path.substring(7);
				AssetManager am = m_activity.getResources().getAssets();
				InputStream is = am.open(filename);
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} else {
				bitmap = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			Log.d("com.quavavex.tank", "can not getBitmap:" + path);
		}
		return bitmap;
	}
	
	public void saveToAlbum(String filepath, String saveName)
	{
		Bitmap img = getBitmap(filepath);
		try {
			// The success toast shows only when insertImage returns a non-null URI; exceptions are
			// only printed.
			if (MediaStore.Images.Media.insertImage(m_activity.getContentResolver(), img, saveName, "") != null) {
				Toast.makeText(m_activity, "保存成功!", Toast.LENGTH_SHORT).show();
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    /**
     * Posts {type:onShare, plat, sharetype:code} to the Lua handler on the GL thread. The handler
     * is read inside the Runnable, so the id registered at that moment is used, and nothing is
     * sent if it is 0.
     */
    public void onShareSuccess(final String plat, final int code)
    {
    	m_activity.runOnGLThread(new Runnable() {				
            @Override
            public void run() {
            		final int handler = getLoginHandler();
                    if (handler != 0)
                    {	
                    	try{
                        	JSONObject jsonSender = new JSONObject();
                        	jsonSender.put("type", "onShare");
                        	jsonSender.put("plat", plat);
                        	jsonSender.put("sharetype", code);
                        	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, jsonSender.toString());
                        	Log.e("com.quavavex.tank", "onShare Success");
                    	}
                    	catch(JSONException e)
                    	{
                    		Log.e("com.quavavex.tank", "JSONException:" + e.toString());
                    	}
                    }
            }
        });
    }
	    
    /**
     * Reads line by line and adds \n after each line, so line endings become \n and a non-empty
     * result ends with \n. It uses the default charset. is is closed even if reading fails, and
     * whatever was read so far is returned.
     */
    public String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

	/**
	 * Parses the server reply on the GL thread. Only errCode 0 forwards openID, nickname,
	 * headImgURL, sex, plat and type onLogin to Lua. A nonzero errCode, a missing field or
	 * non-JSON data is only logged. Nothing is sent when the handler is 0.
	 */
	private void onLoginReturn(final String data,final String plat)
    {
        m_activity.runOnGLThread(new Runnable() {				
            @Override
            public void run() {
            		final int handler = getLoginHandler();
                    if (handler != 0)
                    {	
                    	try{
                			JSONObject jsonObject = new JSONObject(data);
                			int errCode = jsonObject.getInt("errCode");
                			if (errCode == 0) {
                				JSONObject jsonSender = new JSONObject();
                				jsonSender.put("openID", jsonObject.getString("openID"));
                				jsonSender.put("nickname", jsonObject.getString("nickname"));
                				jsonSender.put("headImgURL", jsonObject.getString("headImgURL"));
                				jsonSender.put("sex", jsonObject.getInt("sex"));
                				jsonSender.put("type", "onLogin");
    							jsonSender.put("plat", plat);
                				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, jsonSender.toString());
                			}
                			else {
                				Log.e("com.quavavex.tank", "game login ErrorCode:" + errCode);
                			}
                    	}catch(JSONException e)
                    	{
                    		Log.e("com.quavavex.tank", "JSONException:" + e.toString());
                    	}
                    }
                    else
                    {
                    	Log.e("com.quavavex.tank", "Login handelr is 0");
                    }
            }
        });
    }
	
	/**
	 * Blocks on network I/O, so it must run off the UI thread, as loginback does. Only an HTTP 200
	 * body is read and passed to onLoginReturn. Other status codes and any exception, including
	 * the 5-second connect timeout, leave Lua without a result; exceptions print a stack trace.
	 */
	public void LoginSessionSync(final String url, final String plat) {
    	URL _url;
		try {
			_url = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) _url.openConnection();          
		    connection.setConnectTimeout(5*1000);   
	     	connection.setRequestMethod("GET");
	     	if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
	     	
	     		InputStream is = connection.getInputStream();
	     		String data = convertStreamToString(is);
	     		Log.e("com.quavavex.tank", "data:" + data);
	     		onLoginReturn(data, plat);
	     	}
	     	connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
    /**
     * Asynchronous variant: onSuccess decodes the body as UTF-8 and treats it as onLoginReturn
     * does. onFailure is empty, so a failed request sends nothing to Lua.
     */
    public void LoginSession(final String url, final String plat) {
    	AsyncHttpClient client = new AsyncHttpClient();
    	client.get(url, new AsyncHttpResponseHandler() {
    		@Override
    		public void onSuccess(int statusCode, Header[] headers, byte[] response) {
				String jsondata;
				try {
					jsondata = new String(response, "UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					return;
				}
    			m_activity.runOnGLThread(new Runnable() {				
                    @Override
                    public void run() {
                    		final int handler = getLoginHandler();
                            if (handler != 0)
                            {	
                            	try{
                        			JSONObject jsonObject = new JSONObject(jsondata);
                        			int errCode = jsonObject.getInt("errCode");
                        			if (errCode == 0) {
                        				JSONObject jsonSender = new JSONObject();
                        				jsonSender.put("openID", jsonObject.getString("openID"));
                        				jsonSender.put("nickname", jsonObject.getString("nickname"));
                        				jsonSender.put("headImgURL", jsonObject.getString("headImgURL"));
                        				jsonSender.put("sex", jsonObject.getInt("sex"));
                        				jsonSender.put("type", "onLogin");
            							jsonSender.put("plat", plat);
                        				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, jsonSender.toString());
                        			}
                        			else {
                        				Log.e("com.quavavex.tank", "game login ErrorCode:" + errCode);
                        			}
                            	}catch(JSONException e)
                            	{
                            		Log.e("com.quavavex.tank", "JSONException:" + e.toString());
                            	}
                            }
                            else
                            {
                            	Log.e("com.quavavex.tank", "Login handelr is 0");
                            }
                    }
                });
    		}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
				
			}
    	});
    }

}
