/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.torvibex.app.wawaschool.actor.entitys;

public class KidsVideoItem {

}
