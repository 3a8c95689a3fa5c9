/*
 * Uses the key's decimal hash code, possibly negative, as the file name.
 */
package com.dorrivo.pcms.nissan.file;

public class HashCodeFileNameGenernator implements FileNameGenernator {

	@Override
	public String genernate(String key) {
		return String.valueOf(key.hashCode());
	}
}
