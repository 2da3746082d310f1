/*
 * Empty marker interface for file size configuration; it declares no members.
 */
package com.prilara.singuler.filesize;

public interface FileSizeConfig
{
};
