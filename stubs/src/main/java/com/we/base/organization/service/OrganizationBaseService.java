// Stand-in for the remote organization service (com.we.base): the schools of store kind "organization".
package com.we.base.organization.service;

import com.we.base.organization.dto.OrganizationDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class OrganizationBaseService implements IOrganizationBaseService {

    @Autowired
    private StubStore store;

    @Override
    public OrganizationDto get(long id) {
        return store.first("organization", OrganizationDto.class, e -> e.getId() == id);
    }
}
