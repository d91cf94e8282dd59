// Stand-in for the unserved library Lassi: the kind of media to pick.
package com.lassi.domain.media;

public enum MediaType {
    VIDEO
}
