/*
 * Holds the query ID and packet for login data, decoding a payload into uid, token, cookies, WAN
 * IP, area and ISP.
 */
package com.bratevik.outlet;

import com.bratevik.base.ProtoPacket;
import com.bratevik.utils.YLog;

public class LoginQuery 
{
	public static final int QUERY_LOGIN_DATA= 1;

	public static class QueryLoginData extends ProtoPacket
	{
		public int mUid;
		public byte[] mToken;
		public byte[] mCookies;
		public int mWanip;
		
		public int mArea;
		
		public int mIsp;
		public void unmarshall(byte[] payload)
		{
			// Payloads shorter than 10 bytes are ignored, leaving every field at its default.
			if(payload.length < 10){
				return;
			}
			
			super.unmarshall(payload);
			// Fields are popped in wire order; if decoding fails partway, fields already read keep
			// their values and the rest stay default.
			try{
				mUid 		= popInt();
				mToken		= popBytes32();
				mCookies 	= popBytes32();
				mWanip 		= popInt();
				mArea 		= popInt();
				mIsp 		= popInt();
			}catch(Exception e) {

				YLog.info(this, "exception on SessMicInfo.unmarshall e=%s", e.toString());
			}
		}
	}
	

}
