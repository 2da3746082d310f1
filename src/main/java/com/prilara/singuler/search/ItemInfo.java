/*
 * Member-less type; StorageHelper.listItems returns folders and files as it.
 */
package com.prilara.singuler.search;

public interface ItemInfo
{

}
