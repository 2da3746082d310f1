/*
 * Lets App be handed around as a ServiceLocator that other components can query.
 */
package com.prilara.singuler.app;

import com.prilara.singuler.service.ServiceLocator;

public interface AppServiceLocatorHolder extends ServiceLocator {
}
