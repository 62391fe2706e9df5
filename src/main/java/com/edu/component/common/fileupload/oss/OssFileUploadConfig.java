/*
 * Empty subclass inheriting all upload settings from AbstractFileUploadConfig unchanged.
 */
package com.edu.component.common.fileupload.oss;

import com.edu.component.common.fileupload.AbstractFileUploadConfig;

public class OssFileUploadConfig extends AbstractFileUploadConfig {
}
