/*
 * Empty service that the application starts or stops according to the stay-resident setting.
 */
package com.brameza.clipboard.service;

import base.BaseService;

public class ClipboardService extends BaseService {}
