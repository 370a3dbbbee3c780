/*
 * Lets a share handler report which platform it targets.
 */
package com.galveto.maitian.share;

public interface IShare {
    SHARE_PLATFORM getPlatform();
}
