package com.galveto.maitian.manager;

import androidx.core.content.FileProvider;

// 为文件生成一个 content:// Uri 而不是 file:// Uri。
public class GenericFileProvider extends FileProvider {}
