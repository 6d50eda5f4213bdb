// Stand-in for the game's API (stubs/).
package net.minecraft;

/** A crash report thrown through; the stand-in level never throws it. */
public class ReportedException extends RuntimeException {
}
