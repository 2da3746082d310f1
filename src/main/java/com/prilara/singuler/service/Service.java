/*
 * Empty marker interface that bounds the types ServiceLocator.getService can return.
 */
package com.prilara.singuler.service;

public interface Service {

}
