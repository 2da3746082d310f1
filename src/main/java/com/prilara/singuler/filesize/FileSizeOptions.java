/*
 * Implementation of FileSizeConfig with no fields or behaviour.
 */
package com.prilara.singuler.filesize;

class FileSizeOptions implements FileSizeConfig
{
};
