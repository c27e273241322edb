/*
 * Stand-in for the Facebook Audience Network SDK, which cannot be had here: every load answers
 * "no fill".
 */
package com.facebook.ads;

public interface Ad {
}
