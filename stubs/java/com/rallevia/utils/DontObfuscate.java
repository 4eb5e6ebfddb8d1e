// Stand-in for the map SDK (renderer), which can't run here: a marker annotation that keeps nothing in memory and draws nothing.
package com.rallevia.utils;

public @interface DontObfuscate {
}
