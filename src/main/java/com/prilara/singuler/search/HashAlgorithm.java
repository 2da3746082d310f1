/*
 * Names the digest algorithms a HashComparison can be set to.
 */
package com.prilara.singuler.search;

public enum HashAlgorithm
{
	MD5,
	SHA1,
	SHA256,
}
