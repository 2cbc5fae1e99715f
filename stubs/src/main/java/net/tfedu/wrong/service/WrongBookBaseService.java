// Stand-in for the remote wrong-book service (net.tfedu): the entries of store kind "wrongBook", page by page.
package net.tfedu.wrong.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.tfedu.wrong.dto.WrongBookDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iWrongBookBaseService")
public class WrongBookBaseService implements IWrongBookBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<WrongBookDto> listReleaseWrongs(long releaseId, Page page) {
        return StubStore.page(store.find("wrongBook", WrongBookDto.class, e -> e.getReleaseId() == releaseId), page);
    }
}
