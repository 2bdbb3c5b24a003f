/*
 * Builds a signature from a parameter map. Entries are sorted by key and joined as key followed by
 * value. The result is wrapped as prefix + joined params + secret and passed to
 * HmacUtil.hmacSha1Hex, with the secret as the second argument.
 */
package com.brarolia.library.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamSigner {
    /**
     * 参数进行签名
     */
    public static String sign(final String prefix, Map<String,String> params, final String secret) {
		// A null map gives an empty string rather than a signature.
		if (params == null) return "";
    	List<Map.Entry<String, String>> paramList = new ArrayList<>(params.entrySet());
		Collections.sort(paramList, new Comparator<Map.Entry<String, String>>() {
			public int compare(Map.Entry<String, String> mapping1, Map.Entry<String, String> mapping2) {
				return mapping1.getKey().compareTo(mapping2.getKey());
			}
		});

		String paramStr = "";
		for (Map.Entry<String, String> entry : paramList) {
			System.out.println(entry.getKey() + ":" + entry.getValue());
			// Example: prefix "p" and params {b=2, a=1} sort to a1, b2, so the signed text is
			// "pa1b2" followed by the secret.
			paramStr = paramStr + entry.getKey() + entry.getValue();
		}
		return HmacUtil.hmacSha1Hex(prefix + paramStr + secret, secret);
    }
}
