/*
 * Service that hands out the model instance for a requested Model type.
 */
package com.prilara.singuler.search;

import com.prilara.singuler.service.Service;

public interface ModelLocator extends Service
{

	<T extends Model> T getModel(Class<T> modelType);
}
