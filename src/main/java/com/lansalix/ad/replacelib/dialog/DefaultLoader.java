/*
 * BaseLoader with type argument Object; it adds no members.
 */
package com.lansalix.ad.replacelib.dialog;

public final class DefaultLoader extends BaseLoader<Object>{

}
