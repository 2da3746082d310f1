package com.prilara.singuler.search;

import com.prilara.singuler.service.Service2;

/**
 * Looks up a model by its class and returns it already typed as that class.
 */
public interface ModelLocator extends Service2
{

	<T extends Model> T getModel(Class<T> modelType);
}
