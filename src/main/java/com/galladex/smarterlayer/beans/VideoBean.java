/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.galladex.smarterlayer.beans;

public class VideoBean {
}
