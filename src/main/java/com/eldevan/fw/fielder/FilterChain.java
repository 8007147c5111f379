package com.eldevan.fw.fielder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Combines filters into one, requiring all of them to pass in AND mode or any one in OR mode. Both
 * modes stop at the first result that decides the outcome.
 */
public class FilterChain implements Filter {
	
	private boolean and = true;
	private List<Filter> filters = new LinkedList<Filter>();

	public FilterChain(boolean and,Collection<Filter> filters) {
		super();
		this.and = and;
		// The given filters are copied into this chain's own list, and a null collection leaves
		// the chain empty.
		if(filters != null)this.filters.addAll(filters);
	}
	
	public FilterChain(Filter...filters){
		this(true,filters);
	}
	
	public FilterChain(Collection<Filter> filters){
		this(true,filters);
	}
	
	public FilterChain(boolean and,Filter...filters){
		this(and,filters!=null? Arrays.asList(filters) : null);
	}
	
	@Override
	public boolean filter(Field f) {
		return and ? filterAnd(f) : filterOr(f);
	}
	
	private boolean filterOr(Field f) {
		boolean result = false;
		for(Filter filter:filters){
			if(filter.filter(f)){
				result = true;
				break;
			}
		}
		// An empty chain in OR mode rejects every field.
		return result;
	}
	
	private boolean filterAnd(Field f) {
		boolean result = true;
		for(Filter filter:filters){
			if(!filter.filter(f)){
				result = false;
				break;
			}
		}
		// An empty chain in AND mode accepts every field.
		return result;
	}

	public boolean isAnd() {
		return and;
	}

	public void setAnd(boolean and) {
		this.and = and;
	}

	public List<Filter> getFilters() {
		// This is the live list, so changes made through it change later filter calls.
		return filters;
	}

	public void setFilters(List<Filter> filters) {
		// The given list is used directly rather than copied.
		this.filters = filters;
	}

}
