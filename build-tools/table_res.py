#!/usr/bin/env python3
"""Writes the game table's placeholder drawables, one small PNG per name given: a card shows its
suit colour as a band and its rank as bars (7 = one bar ... ace = eight), an avatar is a round
face of its own colour, anything else a solid square of a colour taken from its name.
Run from the project folder; the outputs are committed."""
import os, re, struct, zlib, sys, hashlib

J = 'src/main/java/'
RES = 'src/main/res/'

def png(path, w, h, pix):
    raw = b''.join(b'\0' + bytes(sum((pix(x, y) for x in range(w)), ())) for y in range(h))
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b'')
    open(path, 'wb').write(data)

def colour(name):
    d = hashlib.md5(name.encode()).digest()
    return (64 + d[0] % 160, 64 + d[1] % 160, 64 + d[2] % 160)

SUITS = {'k': (0, 0, 0), 'l': (200, 0, 0), 'f': (220, 60, 60), 'c': (40, 40, 40)}

def card_png(path, suit, rank):
    sc = SUITS[suit]
    def pix(x, y):
        if x < 1 or y < 1 or x > 22 or y > 30:
            return (90, 90, 90)
        # suit colour band at the top, one bar per rank step below it
        if y < 8:
            return sc
        if 10 <= y <= 28 and x >= 3 and (x - 3) // 2 < rank - 6 and (x - 3) % 2 == 0:
            return sc
        return (250, 250, 245)
    png(path, 24, 32, pix)

def avatar_png(path, name):
    c = colour(name)
    def pix(x, y):
        r = (x - 11.5) ** 2 + (y - 11.5) ** 2
        return c if r < 121 else (255, 255, 255)
    png(path, 24, 24, pix)

def solid_png(path, name):
    c = colour(name)
    png(path, 8, 8, lambda x, y: c)

def main(drawables, cards):
    os.makedirs(RES + 'drawable', exist_ok=True)
    for n in drawables:
        p = RES + 'drawable/' + n + '.png'
        if n in cards:
            card_png(p, *cards[n])
        elif n.startswith('avatar'):
            avatar_png(p, n)
        else:
            solid_png(p, n)

def card_map():
    src = open(J + 'utility/CardGroup.java').read()
    ids = re.findall(r'DrawableIds\.(\w+)', src[src.index('cardImageIds = {'):])[:30]
    alt = src[src.index('cardKeysAlt = {'):]
    keys = re.findall(r'"(\w)-(\d+)"', alt)[:30]
    snake = lambda n: re.sub(r'([A-Z])', lambda m: '_' + m.group(1).lower(), n).lower()
    return {snake(n): (k[0], int(k[1])) for n, k in zip(ids, keys)}

if __name__ == '__main__':
    # argv: drawable names to write
    main(sys.argv[1:], card_map())
