package com.galveto.maitian.base;

public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
}
