package com.edu.component.common.fileupload;

/**
 * Base type of the file-upload settings; nothing in this code reads a setting of it.
 */
public abstract class AbstractFileUploadConfig {
}
