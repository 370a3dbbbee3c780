package com.galveto.maitian.base;

public abstract class BaseSelectAdapter<T> extends BaseAdapter<T> {
}
