/*
 * Maps each of the ZERO, THREE and FOUR strategy types to one strategy instance created at
 * construction, and hands out that instance's builder or reader.
 */
package com.startapp.android.publish.bloomfilter.strategy;

import com.startapp.android.publish.bloomfilter.BloomFilterBuilder;
import com.startapp.android.publish.lib.bloomfilter.reader.PageReader;

import java.util.HashMap;
import java.util.Map;

public class StrategyRegistry {

	private final Map<StrategyType, HashStrategy> strategies = new HashMap<StrategyType, HashStrategy>();

	public StrategyRegistry() {
		strategies.put(StrategyType.ZERO, new ZeroHashStrategy());
		strategies.put(StrategyType.THREE, new ThreeHashStrategy());
		strategies.put(StrategyType.FOUR, new FourHashStrategy());
	}

	public BloomFilterBuilder getBuilder(final StrategyType strategyType) {
		// A type with no entry, or null, gets null from the map and so throws a
		// NullPointerException here.
		return strategies.get(strategyType).getBuilder();
	}

	public PageReader getReader(final StrategyType strategyType) {
		return strategies.get(strategyType).getReader();
	}
}
