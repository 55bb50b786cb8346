/*
 * Immutable value holding an id, a token, a URL and a callback taking a Boolean and a String, with
 * equality, hashing and toString over all four fields.
 */
package com.evrario.lib.nxdesignx.imguploader;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class OSSUploadModel implements Serializable {
	private final Function2<Boolean, String, Unit> uploadListener;
	private final String id;
	private final String token;
	private final String url;

	/**
	 * The wildcard listener is cast to the exact Function2 type so getUploadListener can return it
	 * without wildcards; the same instance is stored.
	 */
	public OSSUploadModel(String id, String token, String url, Function2<? super Boolean, ? super String, Unit> uploadListener) {
		this.id = id;
		this.token = token;
		this.url = url;
		this.uploadListener = (Function2<Boolean, String, Unit>) uploadListener;
	}

	/**
	 * No getter exists for id; inside this class it is read only by toString, hashCode and equals.
	 */
	public final String getToken() {
		return this.token;
	}

	public final Function2<Boolean, String, Unit> getUploadListener() {
		return this.uploadListener;
	}

	public final String getUrl() {
		return this.url;
	}

	public String toString() {
		return "OSSUploadModel(id=" + this.id + ", token=" + this.token + ", url=" + this.url + ", uploadListener=" + this.uploadListener + ")";
	}

	public int hashCode() {
		String id = this.id;
		int hashCode = id != null ? id.hashCode() : 0;
		String token = this.token;
		int hashCode2 = token != null ? token.hashCode() : 0;
		String url = this.url;
		int hashCode3 = url != null ? url.hashCode() : 0;

		Object object = this.uploadListener;
		// Fields fold in declaration order (id, token, url, listener) with multiplier 31, and each
		// null field adds 0.
		return (((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + (object != null ? object.hashCode() : 0);
	}

	public boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof OSSUploadModel) {
				OSSUploadModel other = (OSSUploadModel) obj;
				// Every field must match through Intrinsics.areEqual, which treats two nulls as
				// equal.
				if (!Intrinsics.areEqual((Object) this.id, (Object) other.id) || !Intrinsics.areEqual((Object) this.token, (Object) other.token) || !Intrinsics.areEqual((Object) this.url, (Object) other.url) || !Intrinsics.areEqual(this.uploadListener, other.uploadListener)) {
					return false;
				}
			} else {
				return false;
			}
		}
		return true;
	}
}
