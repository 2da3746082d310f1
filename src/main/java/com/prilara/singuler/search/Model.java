/*
 * Member-less marker; ModelLocator.getModel accepts only types that extend it.
 */
package com.prilara.singuler.search;

public interface Model
{

}
