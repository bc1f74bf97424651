/*
 * Stand-in for PopAd's ad record; the stand-in never has one.
 */
package jp.inc.nagisa.popad.model;

public class AdBody {
}
