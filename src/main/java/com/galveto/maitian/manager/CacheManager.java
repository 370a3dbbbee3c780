package com.galveto.maitian.manager;

public class CacheManager {
}
