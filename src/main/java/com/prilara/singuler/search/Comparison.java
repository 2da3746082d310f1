/*
 * Declares a comparison rule that can report whether it is selected.
 */
package com.prilara.singuler.search;

public interface Comparison
{
	boolean isSelected();
}
