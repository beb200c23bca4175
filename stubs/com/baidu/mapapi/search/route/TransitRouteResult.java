// Stand-in for the Baidu search SDK's TransitRouteResult: a type of OnGetRoutePlanResultListener only;
// the stand-in route service plans biking routes alone.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
