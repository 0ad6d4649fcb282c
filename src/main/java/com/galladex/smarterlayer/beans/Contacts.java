/*
 * Holds a contact and derives its index letter from pinyin.
 */
package com.galladex.smarterlayer.beans;

import android.text.TextUtils;

public class Contacts {
	public int resId;
	public String name;
	public String pinyin;
	public String header;
	public boolean top=false;
	public String getHeader() {
		if(header!=null) {
			return header;
		}
		// E.g. "li" gives "L", a first letter outside A–Z gives "#", and empty or digit-first
		// pinyin gives null, which is recomputed on every call.
		if(!TextUtils.isEmpty(pinyin)&&!Character.isDigit(pinyin.charAt(0))) {
			header = pinyin.substring(0, 1).toUpperCase();
			char c = header.charAt(0);
			if(c<'A' || c>'Z') {
				header = "#";
			}
		}else {
			header = null;
		}
		return header;
	}
	
}
