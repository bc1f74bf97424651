/*
 * Stand-in for GrowthPush's push environment.
 */
package com.growthpush.model;

public enum Environment {
	production
}
