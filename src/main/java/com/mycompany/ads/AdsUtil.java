/*
 * Empty class with no fields or methods.
 */
package com.mycompany.ads;

public class AdsUtil
{

}
