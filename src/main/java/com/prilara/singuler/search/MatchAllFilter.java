/*
 * CheckableFilter subclass that adds no members of its own.
 */
package com.prilara.singuler.search;

public class MatchAllFilter extends CheckableFilter
{

}
