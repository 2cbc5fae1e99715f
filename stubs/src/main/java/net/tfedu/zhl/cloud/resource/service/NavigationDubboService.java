// Stand-in for the remote resource navigation service (net.tfedu): a bean with no members.
package net.tfedu.zhl.cloud.resource.service;

import org.springframework.stereotype.Service;

@Service
public class NavigationDubboService implements INavigationDubboService {
}
