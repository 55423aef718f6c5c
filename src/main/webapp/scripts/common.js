// Functions the console pages call and do not define themselves (plainest form).

// Shows or hides the element with this id; the tree remembers it for restoreTreeState.
function showHide(id) {
	var e = document.getElementById(id);
	if (e) {
		e.style.display = e.style.display == 'none' ? '' : 'none';
		sessionStorage.setItem('tree.' + id, e.style.display);
	}
}

// Shows and hides again what showHide last did in this browser tab.
function restoreTreeState() {
	for (var i = 0; i < sessionStorage.length; i++) {
		var key = sessionStorage.key(i);
		var e = key.indexOf('tree.') == 0 ? document.getElementById(key.substring(5)) : null;
		if (e) {
			e.style.display = sessionStorage.getItem(key);
		}
	}
}

// Switches the image with this id between the two file names.
function swapImage(id, name1, name2) {
	var img = document.getElementById(id);
	if (img) {
		var dir = img.src.substring(0, img.src.lastIndexOf('/') + 1);
		img.src = dir + (img.src == dir + name1 ? name2 : name1);
	}
}

// Encodes a text for a URL's query.
function hexcode(text) {
	return encodeURIComponent(text);
}

// Shows tab n of the page's tabs (tabPrefix, contentPrefix, tabCount).
function selectTab(n) {
	for (var i = 0; i < tabCount; i++) {
		document.getElementById(tabPrefix + i).className = i == n ? 'tabUp' : 'tabDown';
		document.getElementById(contentPrefix + i).style.display = i == n ? '' : 'none';
	}
}

// Shows the tab the page was asked for.
function init() {
	selectTab(initialTabId);
}

function setLoadText(text) {
	document.getElementById('loadText').innerHTML = text;
}

// Submits the button's form with realAction set to the button's text.
function setAction(button) {
	button.form.realAction.value = button.value;
	button.form.submit();
}

function goTo(url) {
	window.location = url;
}

// Sorts the rows of the table by the column of the heading cell; again reverses.
function aSort(heading, tableId) {
	var table = document.getElementById(tableId);
	var col = 0;
	for (var c = heading.previousElementSibling; c; c = c.previousElementSibling) {
		col += c.colSpan;
	}
	var rows = Array.prototype.slice.call(table.rows);
	var text = function (row) { return row.cells[col] ? row.cells[col].textContent.trim() : ''; };
	rows.sort(function (a, b) {
		var x = text(a), y = text(b);
		return isNaN(parseFloat(x)) || isNaN(parseFloat(y)) ? x.localeCompare(y) : parseFloat(x) - parseFloat(y);
	});
	if (table.getAttribute('data-sorted') == '' + col) {
		rows.reverse();
		col = '';
	}
	table.setAttribute('data-sorted', col);
	for (var i = 0; i < rows.length; i++) {
		rows[i].parentNode.appendChild(rows[i]);
	}
}
